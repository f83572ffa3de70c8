<#import "/common/macros.ftlh" as m>
<@m.page title="编辑道路信息">
<@m.form action="/roadInfo/doUpdateRoadInfo" fields=[["roadNo","路线编号"],["roadName","名称"]] values=roadInfo>
<@m.select name="roadStatus" label="道路状况" options=roadStatusList selected=roadInfo.roadStatus/>
</@m.form>
</@m.page>
