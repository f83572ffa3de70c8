<#import "/common/macros.ftlh" as m>
<@m.page title="添加道路信息">
<@m.form action="/roadInfo/doAddRoadInfo" fields=[["roadNo","路线编号"],["roadName","名称"]]>
<@m.select name="roadStatus" label="道路状况" options=roadStatusList/>
</@m.form>
</@m.page>
