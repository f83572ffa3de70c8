<#import "/common/macros.ftlh" as m>
<@m.page title="黑名单布控">
<p><a href="/blackListPlate/addPlate">添加</a> <a href="/blackListPlate/warnList">预警记录</a></p>
<@m.list dataUrl="/blackListPlate/plateListData" filters=[["plateNumber","车牌号"],["mobile","手机号码"],["enable","启用(1/0)"]]
    columns=[["plateNumber","车牌号"],["mobile","手机号码"],["axleCount","车轴数"],["enable","启用"],["addtime","添加时间"]]
    links=[["编辑","/blackListPlate/editPlate?id="]] deleteUrl="/blackListPlate/delete"/>
</@m.page>
